// Stand-in for a Bukkit Inventory (stubs/): a titled row of slots. It keeps copies of the stacks
// put in, and getItem hands out the stored stack itself.
package org.bukkit.inventory;

public final class Inventory {
    private final ItemStack[] slots;
    private final String title;

    public Inventory(int size, String title) {
        this.slots = new ItemStack[size];
        this.title = title;
    }

    public String getName() {
        return title;
    }

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        slots[slot] = stack == null ? null : stack.clone();
    }

    public void clear() {
        java.util.Arrays.fill(slots, null);
    }

    /** Tops up equal stacks to 64, then fills the first empty slots; what does not fit is lost. */
    public void addItem(ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            int left = stack.getAmount();
            for (int i = 0; i < slots.length && left > 0; i++) {
                if (slots[i] != null && slots[i].isSimilar(stack)) {
                    int moved = Math.min(left, 64 - slots[i].getAmount());
                    slots[i].setAmount(slots[i].getAmount() + moved);
                    left -= moved;
                }
            }
            for (int i = 0; i < slots.length && left > 0; i++) {
                if (slots[i] == null) {
                    slots[i] = stack.clone();
                    slots[i].setAmount(Math.min(left, 64));
                    left -= slots[i].getAmount();
                }
            }
        }
    }
}
