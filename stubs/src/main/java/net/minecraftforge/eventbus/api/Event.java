// Stand-in for Forge: the base of every event posted on an event bus.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public enum Result {
        DENY,
        DEFAULT,
        ALLOW
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
