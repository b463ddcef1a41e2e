package application;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Subclasses write through the protected getters, and callers read through the public ones.
 */
public class ApplicationViewModel extends ViewModel {
    /**
     * One channel per view model, made when it is created.
     */
    private final Channel<Object> channel = ChannelKt.Channel(Channel.RENDEZVOUS, BufferOverflow.SUSPEND, null);

    private final SharedFlow<Object> events;
    private final StateFlow<Boolean> loading;
    private final SharedFlow<Object> messages;
    private final MutableSharedFlow<Object> mutableEvents;
    private final MutableSharedFlow<Object> mutableMessages;
    /**
     * Loading starts as false.
     */
    private final MutableStateFlow<Boolean> mutableLoading = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    public ApplicationViewModel() {
        MutableSharedFlow<Object> sharedEvents = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.mutableEvents = sharedEvents;
        // events is handed out through asSharedFlow, while messages below is the very same object as
        // mutableMessages.
        this.events = FlowKt.asSharedFlow(sharedEvents);
        this.loading = FlowKt.asStateFlow(this.mutableLoading);
        MutableSharedFlow<Object> sharedMessages = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.mutableMessages = sharedMessages;
        this.messages = sharedMessages;
    }

    protected final MutableStateFlow<Boolean> getMutableLoading() {
        return this.mutableLoading;
    }

    protected final MutableSharedFlow<Object> getMutableEvents() {
        return this.mutableEvents;
    }

    protected final MutableSharedFlow<Object> getMutableMessages() {
        return this.mutableMessages;
    }

    public final StateFlow<Boolean> getLoading() {
        return this.loading;
    }

    public final SharedFlow<Object> getEvents() {
        return this.events;
    }

    public final Channel<Object> getChannel() {
        return this.channel;
    }

    public final SharedFlow<Object> getMessages() {
        return this.messages;
    }
}
