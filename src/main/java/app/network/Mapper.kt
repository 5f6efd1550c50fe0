/*
 * Holds an optional transform from P to T and a free tag, both null until set.
 */
package app.network

class Mapper<P, T> {
    var transform: ((P) -> T)? = null
    var tag:Any? =null
}
