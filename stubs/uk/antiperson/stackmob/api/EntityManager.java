// Stand-in for StackMob's uk.antiperson.stackmob.api.EntityManager: an entity's stack size (1 unless set).
package uk.antiperson.stackmob.api;

import org.bukkit.entity.Entity;
import uk.antiperson.stackmob.StackMob;

public class EntityManager {
    private final StackMob stackMob;

    public EntityManager(StackMob stackMob) {
        this.stackMob = stackMob;
    }

    public StackedEntity getStackedEntity(Entity entity) {
        return new StackedEntity(stackMob.stackSizes.getOrDefault(entity.getUniqueId(), 1));
    }

    public static class StackedEntity {
        private final int size;

        StackedEntity(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }
}
