/*
 * One message line of a posted message notification; `a` is the message seq, so a read receipt
 * up to that seq removes the line.
 */
package unnamed

class Timed(@JvmField val a: Long, val sender: String, val text: String, val time: Long)
