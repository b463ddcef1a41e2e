/*
 * Base view model that publishes a loading flag and two one-shot streams, events and messages, as
 * read-only flows for the UI, while subclasses write to them through the protected mutable
 * getters. The handler from getChannel is meant to be added to a coroutine's context. When such a
 * coroutine fails, the handler turns loading off and sends the exception's message on events, so
 * the screen leaves its busy state and can show the error.
 */
package application;

import androidx.lifecycle.ViewModel;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public class ApplicationViewModel extends ViewModel {
    /**
     * One exception handler per view model, made when it is created: the coroutines it is given to
     * hand what they throw to the events stream instead of crashing.
     */
    private final CoroutineExceptionHandler channel = new ErrorHandler();

    private final SharedFlow<Object> events;
    private final StateFlow<Boolean> loading;
    private final SharedFlow<Object> messages;
    private final MutableSharedFlow<Object> mutableEvents;
    private final MutableSharedFlow<Object> mutableMessages;
    private final MutableStateFlow<Boolean> mutableLoading = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    public ApplicationViewModel() {
        // Replay 0 with one extra buffer slot: late collectors see no old events, and tryEmit from
        // the handler succeeds while that slot is free instead of needing to suspend.
        MutableSharedFlow<Object> sharedEvents = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
        this.mutableEvents = sharedEvents;
        // events is handed out through asSharedFlow, while messages below is the very same object as
        // mutableMessages.
        this.events = FlowKt.asSharedFlow(sharedEvents);
        this.loading = FlowKt.asStateFlow(this.mutableLoading);
        // No replay and no buffer: a message reaches only the collectors present at that moment,
        // and emit waits for them rather than storing it.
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

    public final CoroutineExceptionHandler getChannel() {
        return this.channel;
    }

    private final class ErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
        ErrorHandler() {
            super(CoroutineExceptionHandler.Key);
        }

        @Override
        public void handleException(CoroutineContext context, Throwable exception) {
            // Cleared first so that a failed call does not leave the loading state stuck on true.
            mutableLoading.setValue(Boolean.FALSE);
            mutableEvents.tryEmit(exception.getMessage());
        }
    }

    public final SharedFlow<Object> getMessages() {
        return this.messages;
    }
}
