package app.api;

import ui.events.SingleLiveEvent;

import v5.g_2;

/**
 * Holds one client event per instance, reached through getClient.
 */
public final class ApiHolder
{
    /**
     * The g_2 argument is ignored; the public constructor only delegates to the private one.
     */
    public static final ApiHolder.Companion companion = new ApiHolder.Companion((g_2)null);
    private final SingleLiveEvent client = new SingleLiveEvent();

    public final SingleLiveEvent getClient()
    {
        return this.client;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }
    }
}
