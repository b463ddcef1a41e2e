package application;

import E5.A_2;
import E5.P_2;

import H5.B_2;
import H5.f_2;
import H5.q_2;
import H5.r_2;
import H5.v_2;
import H5.x_2;
import H5.z_2;

import androidx.lifecycle.S_2;

/**
 * Subclasses write through the protected getters, and callers read through the public ones.
 */
public class ApplicationViewModel extends S_2 {
    /**
     * One channel per view model, made when it is created.
     */
    private final A_2 channel = P_2.b();

    private final v_2 events;
    private final z_2 loading;
    private final v_2 messages;
    private final q_2 mutableEvents;
    private final q_2 mutableMessages;
    /**
     * Loading starts as false.
     */
    private final r_2 mutableLoading = B_2.a(Boolean.FALSE);

    public ApplicationViewModel() {
        q_2 sharedEvents = x_2.b(0, 0, null, 7, null);
        this.mutableEvents = sharedEvents;
        // events is handed out through f_2.a, while messages below is the very same object as
        // mutableMessages.
        this.events = f_2.a(sharedEvents);
        this.loading = f_2.b(this.mutableLoading);
        q_2 sharedMessages = x_2.b(0, 0, null, 7, null);
        this.mutableMessages = sharedMessages;
        this.messages = sharedMessages;
    }

    protected final r_2 getMutableLoading() {
        return this.mutableLoading;
    }

    protected final q_2 getMutableEvents() {
        return this.mutableEvents;
    }

    protected final q_2 getMutableMessages() {
        return this.mutableMessages;
    }

    public final z_2 getLoading() {
        return this.loading;
    }

    public final v_2 getEvents() {
        return this.events;
    }

    public final A_2 getChannel() {
        return this.channel;
    }

    public final v_2 getMessages() {
        return this.messages;
    }
}
