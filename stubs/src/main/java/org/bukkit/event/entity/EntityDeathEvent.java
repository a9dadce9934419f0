// Stand-in for Bukkit's EntityDeathEvent (stubs/).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Carries no drops or experience, unlike Bukkit's event.
 */
public final class EntityDeathEvent {
    private final Entity entity;

    public EntityDeathEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
