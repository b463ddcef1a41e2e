/*
 * Package flow type that adds no members to the coroutine Flow it extends.
 */
package app.channel;

public interface Flow<T> extends kotlinx.coroutines.flow.Flow<T> {
}
