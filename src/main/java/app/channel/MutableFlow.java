package app.channel;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Adds the emitting side: values are sent through FlowCollector.emit.
 */
public interface MutableFlow extends Flow, FlowCollector {
}
