package app.api;

import ui.events.SingleLiveEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds one client event per instance, reached through getClient.
 */
public final class ApiHolder
{
    /**
     * The marker argument is ignored; the public constructor only delegates to the private one.
     */
    public static final ApiHolder.Companion companion = new ApiHolder.Companion((DefaultConstructorMarker)null);
    private final SingleLiveEvent client = new SingleLiveEvent();

    public final SingleLiveEvent getClient()
    {
        return this.client;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
