package ir.drasaza.hamrahcard.models;

/**
 * The "status" object of a RabbitResponse. No caller reads a field of it, so Gson fills nothing
 * here.
 */
public final class Status {
}
