/*
 * Flow that also accepts emissions, being both a package Flow and a FlowCollector.
 */
package app.channel;

import kotlinx.coroutines.flow.FlowCollector;

public interface MutableFlow<T> extends Flow<T>, FlowCollector<T> {
}
