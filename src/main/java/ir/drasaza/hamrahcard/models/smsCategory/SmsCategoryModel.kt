/*
 * Holds one category entry, a title paired with a boolean state.
 */
package ir.drasaza.hamrahcard.models.smsCategory

data class SmsCategoryModel(val state:Boolean,val title:String)
