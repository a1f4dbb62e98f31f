// Stand-in for LiveKit's generated Dagger graph (the factories CallManager.joinRoom wires before
// it builds the room): providers that keep their inputs; none of their values is used by the
// stand-in room. lm0 with no arguments is DelegateFactory, ip0/np3 are DoubleCheck/SingleCheck,
// l3 is InstanceFactory, ak1.c provides the DefaultsManager.
package unnamed

import javax.inject.Provider
import kotlinx.coroutines.Dispatchers

open class GraphNode(vararg val inputs: Any?) : Provider<Any?> {
    override fun get(): Any? = null
}

/** InstanceFactory. */
class l3(private val instance: Any?) : Provider<Any?> {
    override fun get(): Any? = instance
}

/** DelegateFactory (no arguments) merged with module factories (tagged). */
class lm0(vararg inputs: Any?) : GraphNode(*inputs) {
    var j: Provider<*>? = null
    override fun get(): Any? = j?.get()
}

/** DoubleCheck.provider: resolves once. */
object ip0 {
    @JvmStatic
    fun <T> a(provider: Provider<T>): Provider<T> {
        val value by lazy { provider.get() }
        return Provider { value }
    }
}

/** SingleCheck.provider. */
object np3 {
    @JvmStatic
    fun <T> a(provider: Provider<T>): Provider<T> = ip0.a(provider)
}

/** Dagger Preconditions: a delegate set twice. */
object um2 {
    @JvmStatic
    fun o(): Nothing = throw IllegalStateException()
}

object ak1 {
    @JvmField val c: Provider<DefaultsManager> = Provider { DefaultsManager() }
}

object xn1 {
    /** audio-buffer callback factory */
    @JvmField val o: Provider<Any?> = GraphNode()
}

object go0 {
    @JvmField val a = Dispatchers.Default
}

object xj0 {
    @JvmField val k = Dispatchers.IO
}

object bz0 {
    @JvmStatic
    fun L(value: Any?) = checkNotNull(value)
}

class gq2 : GraphNode()
class hq2(vararg a: Any?) : GraphNode(*a)
class kb4(vararg a: Any?) : GraphNode(*a)
class hl(vararg a: Any?) : GraphNode(*a)
class wk(vararg a: Any?) : GraphNode(*a)
class hm1(vararg a: Any?) : GraphNode(*a)
class t8(vararg a: Any?) : GraphNode(*a)
class b72(vararg a: Any?) : GraphNode(*a)
class iy2(vararg a: Any?) : GraphNode(*a)
class bi(vararg a: Any?) : GraphNode(*a)
class b63(vararg a: Any?) : GraphNode(*a)
class iq2 : GraphNode()
class z53(vararg a: Any?) : GraphNode(*a)
class iv2(vararg a: Any?) : GraphNode(*a)
class jv2(vararg a: Any?) : GraphNode(*a)
class xf1(vararg a: Any?) : GraphNode(*a)
class q42(vararg a: Any?) : GraphNode(*a)
class l42 : GraphNode()
class m32(vararg a: Any?) : GraphNode(*a)
class a63(vararg a: Any?) : GraphNode(*a)
class qf3(vararg a: Any?) : GraphNode(*a)
class i42(vararg a: Any?) : GraphNode(*a)
class rt1(vararg a: Any?) : GraphNode(*a)
class xd0 : GraphNode()
class gx3(vararg a: Any?) : GraphNode(*a)
class dh4(vararg a: Any?) : GraphNode(*a)
class sa2(vararg a: Any?) : GraphNode(*a)
class pa3(vararg a: Any?) : GraphNode(*a)
class cb3(vararg a: Any?) : GraphNode(*a)
class zz2(vararg a: Any?) : GraphNode(*a)
class qf1(vararg a: Any?) : GraphNode(*a)

/** RTCEngine factory (5 providers). */
class RtcEngineFactory(vararg a: Any?) : GraphNode(*a)

/** AudioProcessingController factory (5 providers). */
class AudioProcessingControllerFactory(vararg a: Any?) : GraphNode(*a)
