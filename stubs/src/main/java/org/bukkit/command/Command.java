// Stand-in for Bukkit's Command and PluginCommand in one (stubs/): a command of plugin.yml, its
// usage and its executor.
package org.bukkit.command;

public final class Command {
    private final String name;
    final String usage;
    CommandExecutor executor;

    public Command(String name, String usage) {
        this.name = name;
        this.usage = usage;
    }

    public String getName() {
        return name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Runs the executor; when it returns false the sender gets the usage, with <command> replaced
     * by the label.
     */
    public void execute(CommandSender sender, String label, String[] args) {
        if (!executor.onCommand(sender, this, label, args) && usage != null) {
            for (String line : usage.replace("<command>", label).split("\n")) {
                sender.sendMessage(line);
            }
        }
    }
}
