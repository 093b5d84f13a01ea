/*
 * Mutable pair of a cell string and an integer code, defaulting to empty and zero.
 */
package ir.garlenia.live.model.single

data class Verify(var cell:String = "", var code:Int = 0)
