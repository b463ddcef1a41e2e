/*
 * Callback that receives the type string a user tapped in TypeListAdapter.
 */
package ui.billtypes;

interface TypeSelectionListener {

    void onTypeChosen(String type);
}
