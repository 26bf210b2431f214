package com.melrolia.react

import android.app.Activity
import android.os.Looper
import com.facebook.jni.HybridData
import com.facebook.react.ReactApplication
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaCodec

/**
 * Test-side stand-in for the React Native host, whose JS runtime is native and can't run on the JVM.
 * It creates a package's modules on a ReactApplicationContext, calls their @ReactMethods with a recording
 * Promise and records the events they emit. The shadows below (give all three to @Config(shadows = ...))
 * keep React Native's native library unloaded and swap its native-backed maps for the pure-Java
 * JavaOnlyMap/JavaOnlyArray; [installMediaCodecs] gives the device's media codecs as Robolectric's shadows.
 */
class TestReactHost(activity: Activity? = null) {

    /** Events the modules emit through RCTDeviceEventEmitter, as (name, data). */
    val events = mutableListOf<Pair<String, Any?>>()

    val context: ReactApplicationContext = object : ReactApplicationContext(RuntimeEnvironment.getApplication()) {
        override fun hasActiveReactInstance() = true

        @Suppress("UNCHECKED_CAST")
        override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
            Proxy.newProxyInstance(jsInterface.classLoader, arrayOf(jsInterface)) { _, method, args ->
                if (method.name == "emit") events += (args[0] as String) to readable(args[1])
                null
            } as T
    }

    init {
        if (activity != null) context.onHostResume(activity)
    }

    fun module(reactPackage: ReactPackage, name: String): NativeModule =
        reactPackage.createNativeModules(context).single { it.name == name }

    /** The package of type [T] that MainApplication's React Native host registers. */
    inline fun <reified T : ReactPackage> appPackage(): T =
        (RuntimeEnvironment.getApplication() as ReactApplication).reactNativeHost.reactInstanceManager.packages
            .filterIsInstance<T>().single()

    /** Calls the @ReactMethod [name], adding a recording promise when the method takes one. */
    fun call(module: NativeModule, name: String, vararg args: Any?): RecordingPromise {
        val method = module.javaClass.methods.single { it.name == name && it.isAnnotationPresent(ReactMethod::class.java) }
        val promise = RecordingPromise()
        val allArgs = if (method.parameterTypes.lastOrNull() == Promise::class.java) arrayOf(*args, promise.promise) else args
        try {
            method.invoke(module, *allArgs)
        } catch (e: InvocationTargetException) {
            throw e.cause!!
        }
        return promise
    }

    class RecordingPromise {
        @Volatile var settled = false
        var value: Any? = null
        var error: Any? = null
        val promise = PromiseImpl(
            Callback { args -> value = readable(args[0]); settled = true },
            Callback { args -> error = readable(args[0]); settled = true })

        /** Runs the main looper until the promise settles, and gives what it resolved. */
        fun await(timeoutMs: Long = 20_000): Any? {
            val end = System.currentTimeMillis() + timeoutMs
            while (!settled && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            check(settled) { "promise not settled" }
            return value
        }
    }

    companion object {
        /** Runs [block] on another thread, as React Native's module thread does, while this one runs the main looper. */
        fun <T> offMain(block: () -> T): T {
            val result = java.util.concurrent.CompletableFuture.supplyAsync(block)
            while (!result.isDone) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            shadowOf(Looper.getMainLooper()).idle()
            return try { result.get() } catch (e: java.util.concurrent.ExecutionException) { throw e.cause!! }
        }

        /** A WritableNativeMap's values, as the JavaOnlyMap its shadow keeps. */
        fun readable(value: Any?): Any? = when (value) {
            is WritableNativeMap -> Shadow.extract<ShadowWritableNativeMap>(value).map
            is WritableNativeArray -> Shadow.extract<ShadowWritableNativeArray>(value).array
            else -> value
        }

        /** Pass-through decoders and encoders for the given MIME types, with room for a 720 x 1080 frame. */
        fun installMediaCodecs(decoders: List<String>, encoders: List<String>) {
            val config = ShadowMediaCodec.CodecConfig(2_000_000, 2_000_000) { input, output -> output.put(input) }
            decoders.forEach { ShadowMediaCodec.addDecoder(it, config) }
            encoders.forEach { ShadowMediaCodec.addEncoder(it, config) }
        }
    }
}

/** React Native's native library isn't loaded: its loader does nothing. */
@Implements(className = "com.facebook.react.bridge.ReactBridge")
class ShadowReactBridge {
    companion object {
        @JvmStatic @Implementation fun staticInit() = Unit
    }
}

@Implements(Arguments::class)
class ShadowArguments {
    companion object {
        @JvmStatic @Implementation fun createMap(): WritableMap = JavaOnlyMap()
        @JvmStatic @Implementation fun createArray(): WritableArray = JavaOnlyArray()
    }
}

/** Keeps a WritableNativeMap's values in a JavaOnlyMap instead of native memory. */
@Implements(WritableNativeMap::class)
class ShadowWritableNativeMap : ShadowNativeMap() {
    val map = JavaOnlyMap()
    override val values get() = map

    @Implementation fun __constructor__() = Unit
    @Implementation fun putBoolean(key: String, value: Boolean) = map.putBoolean(key, value)
    @Implementation fun putDouble(key: String, value: Double) = map.putDouble(key, value)
    @Implementation fun putInt(key: String, value: Int) = map.putInt(key, value)
    @Implementation fun putNull(key: String) = map.putNull(key)
    @Implementation fun putString(key: String, value: String?) = map.putString(key, value)
    @Implementation fun putMap(key: String, value: ReadableMap?) = map.putMap(key, TestReactHost.readable(value) as ReadableMap?)
    @Implementation fun putArray(key: String, value: ReadableArray?) = map.putArray(key, TestReactHost.readable(value) as ReadableArray?)

    companion object {
        @JvmStatic @Implementation fun initHybrid(): HybridData? = null
    }
}

/** Keeps a WritableNativeArray's values in a JavaOnlyArray instead of native memory. */
@Implements(WritableNativeArray::class)
class ShadowWritableNativeArray : ShadowNativeArray() {
    val array = JavaOnlyArray()
    override val values get() = array

    @Implementation fun __constructor__() = Unit
    @Implementation fun pushBoolean(value: Boolean) = array.pushBoolean(value)
    @Implementation fun pushDouble(value: Double) = array.pushDouble(value)
    @Implementation fun pushInt(value: Int) = array.pushInt(value)
    @Implementation fun pushNull() = array.pushNull()
    @Implementation fun pushString(value: String?) = array.pushString(value)
    @Implementation fun pushMap(value: ReadableMap?) = array.pushMap(TestReactHost.readable(value) as ReadableMap?)
    @Implementation fun pushArray(value: ReadableArray?) = array.pushArray(TestReactHost.readable(value) as ReadableArray?)

    companion object {
        @JvmStatic @Implementation fun initHybrid(): HybridData? = null
    }
}

/** A native-backed map or array prints as the values its shadow keeps. */
@Implements(className = "com.facebook.react.bridge.NativeMap")
open class ShadowNativeMap {
    open val values: Any? = null
    @Implementation override fun toString() = values.toString()
}

@Implements(className = "com.facebook.react.bridge.NativeArray")
open class ShadowNativeArray {
    open val values: Any? = null
    @Implementation override fun toString() = values.toString()
}

/** No native libraries are loaded on the JVM: SoLoader's setup does nothing. */
@Implements(className = "com.facebook.soloader.SoLoader")
class ShadowSoLoader {
    companion object {
        @JvmStatic @Implementation fun init(context: android.content.Context, nativeExopackage: Boolean) = Unit
    }
}

/** React Native's JS runtime (Hermes, native) isn't started: the host stand-in plays JS. */
@Implements(className = "com.facebook.react.ReactInstanceManager")
class ShadowReactInstanceManager {
    @Implementation fun createReactContextInBackground() = Unit
}
