package ui;

/**
 * Marker for views built on the project's base layouts (app/widget/BaseConstraintLayout). Nothing
 * calls a member of it.
 */
public interface ViewContract {
}
