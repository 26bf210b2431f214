/*
 * Routes log messages to android.util.Log through reflection, calling the static method named by a
 * level letter ("d", "v", "i", "e" or "w"). Nothing is written until setShouldLog(true) is called.
 * When Fabric is initialized, the two-argument path also sends each message to Crashlytics. When
 * either verbose flag is set, the caller's class, method and line are read from the thread's stack
 * trace. The public level methods choose the tag: DEFAULT_LOG_TAG when none is given, otherwise
 * the given tag passed through getLogTag.
 */
package com.melrolia.player.logging;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Wrapper API for sending log output.
 */
public class Log {

	public static final String DEFAULT_LOG_TAG = "melrolia";
	private static final String LOG_DELIMITER = "_";
	/**
	 * Logging is off until setShouldLog(true) is called.
	 */
	private static boolean SHOULD_LOG = false;
	private static Boolean VERBOSE_TAG = false;
	private static Boolean VERBOSE = false;
	private static final int MAX_LOG_TAG_LENGTH = 25;
	/**
	 * Fixed index into the stack trace that callLogger captures. Adding or removing a call between
	 * the public level methods and callLogger shifts which frame is reported as the caller.
	 */
	static final int depth = 4;

	/**
	 * Names longer than 25 characters keep only their first 24. A 30-character name gives
	 * "melrolia_" plus 24 characters, 33 in all.
	 */
	public static String makeLogTag(String str) {
		if (str.length() > MAX_LOG_TAG_LENGTH) {
			return DEFAULT_LOG_TAG + LOG_DELIMITER + str.substring(0, MAX_LOG_TAG_LENGTH - 1);
		}
		return DEFAULT_LOG_TAG + LOG_DELIMITER + str;
	}

	/**
	 * Don't use this when obfuscating class names!
	 */
	@SuppressWarnings("rawtypes")
	public static String makeLogTag(Class cls) {
		return makeLogTag(cls.getSimpleName());
	}
	
	private static String getLogTag(String tag){
		// Any tag other than the default gets the prefix, even one already built by makeLogTag.
		// That gives "melrolia_melrolia_X".
		if(!tag.equals(DEFAULT_LOG_TAG)){
			return makeLogTag(tag);
		}
		return tag;
	}
		
	public static void setLogVerboseTags(Boolean logClass){	
		VERBOSE_TAG = logClass;			
	}
	
	public static void setLogVerboseMessage(Boolean logVerbose){
		VERBOSE = logVerbose;
	}
	
	private static String getClassName(StackTraceElement[] ste){
		String className = getClassPackage(ste);
		int lastIndex = className.lastIndexOf(".");
		// Keeps only the text after the last dot, unless the dot is the final character, so
		// "com.melrolia.player.Foo" becomes "Foo".
		if(lastIndex!=-1 && lastIndex !=className.length()-1){
			className = className.substring(lastIndex+1);
		}
		return className;
	}
	
	public static String getClassPackage(StackTraceElement[] ste){
		return ste[depth].getClassName();
	}
	
	public static String getMethodName(StackTraceElement[] ste){  
		return ste[depth].getMethodName();		
	}
	
	public static int getLineNumber(StackTraceElement[] ste){
		return ste[depth].getLineNumber();
	}
	
	@SuppressWarnings("rawtypes")
	public static void callLogger(String methodName, String tag, String msg){
		if(shouldLog()){
            // fabric
            if (Fabric.isInitialized()) {
                // The message is prefixed with the level letter, so d("hi") is sent as "d: hi".
                // The Throwable overload has no Crashlytics call.
                Crashlytics.log(0, tag, methodName + ": " + msg);
            }
            try {
                // Because android.util.Log is looked up by name, a runtime without it only prints
                // a ClassNotFoundException instead of failing to load this class.
                Class c = Class.forName("android.util.Log");
                // The level letter must match a static android.util.Log method taking (String,
                // String). Any other name raises NoSuchMethodException, which is caught below.
                Method method = c.getMethod(methodName, String.class,String.class);
                // Either flag adds the caller trace to the message. Only VERBOSE_TAG also extends
                // the tag.
                if(VERBOSE || VERBOSE_TAG){
                    StackTraceElement[] ste = Thread.currentThread().getStackTrace();
                    // The receiver is null because the Log methods are static.
                    method.invoke(null, getTagForVerboseMode(tag, ste), getTraceForVerbose(msg, ste));
                }else{
                    method.invoke(null, tag, msg);
                }
            }catch (ClassNotFoundException e) {
                // Every reflection failure is printed to stderr and swallowed, so a call to a
                // level method never throws any of these checked exceptions.
                e.printStackTrace();
            }catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
		}
	}
	
	@SuppressWarnings("rawtypes")
	public static void callLogger(String methodName, String tag, String msg, Throwable t){
		if(shouldLog()){
            try{
                Class c = Class.forName("android.util.Log");
                // Same lookup as above, but with a three-parameter signature that ends in
                // Throwable.
                Method method = c.getMethod(methodName, String.class,String.class,Throwable.class);
                if(VERBOSE || VERBOSE_TAG){
                    StackTraceElement[] ste = Thread.currentThread().getStackTrace();
                    method.invoke(null, getTagForVerboseMode(tag, ste), getTraceForVerbose(msg, ste),t);
                }else{
                    method.invoke(null, tag, msg, t);
                }
            }catch (ClassNotFoundException e) {
                e.printStackTrace();
            }catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
		}
	}
	
	
	private static String getTagForVerboseMode(String tag, StackTraceElement[] ste){
		if(VERBOSE_TAG){
			// For example, "melrolia_Player" with caller class MainActivity becomes
			// "melrolia_Player_MainActivity".
			tag+=LOG_DELIMITER + getClassName(ste);
		}
		return tag;
	}
	
	private static String getTraceForVerbose(String msg, StackTraceElement[] ste){
		// Locale.US keeps the %d line number in ASCII digits, giving for example "CLASS : Foo,
		// METHOD: bar, LINE: 42, msg".
		return String.format(Locale.US,"CLASS : %s,  METHOD: %s, LINE: %d, %s", getClassName(ste), getMethodName(ste), getLineNumber(ste), msg);
	}
	
	private static boolean shouldLog() {
		return SHOULD_LOG;
	}
	
	public static void setShouldLog(boolean shouldLog) {
		SHOULD_LOG = shouldLog;
	}

	/**
	 * Send a {@link android.util.Log#DEBUG} log message.
	 */
	public static void d(String msg) {		
		// The default tag is passed straight through, bypassing getLogTag, so it gets no prefix.
		callLogger("d",DEFAULT_LOG_TAG, msg);
	}
	
	public static void d(String tag, String msg) {			
		callLogger("d",getLogTag(tag), msg);
	}

	public static void d(String tag, String msg, Throwable t) {
		callLogger("d",getLogTag(tag), msg,t);
	}

	/**
	 * Send a {@link android.util.Log#VERBOSE} log message.
	 */
	public static void v(String msg) {
		callLogger("v",DEFAULT_LOG_TAG, msg);
	}
	
	public static void v(String tag, String msg) {			
		callLogger("v",getLogTag(tag), msg);
	}

	public static void v(String tag, String msg, Throwable t) {
		callLogger("v",getLogTag(tag), msg,t);
	}

	/**
	 * Send an {@link android.util.Log#INFO} log message.
	 */
	public static void i(String msg) {
		callLogger("i",DEFAULT_LOG_TAG, msg);
	}
	
	public static void i(String tag, String msg) {			
		callLogger("i",getLogTag(tag), msg);
	}

	public static void i(String tag, String msg, Throwable t) {
		callLogger("i",getLogTag(tag), msg,t);
	}

	/**
	 * Send an {@link android.util.Log#ERROR} log message.
	 */
	public static void e(String msg) {
		callLogger("e",DEFAULT_LOG_TAG, msg);
	}
	
	public static void e(String tag, String msg) {			
		callLogger("e",getLogTag(tag), msg);
	}

	public static void e(String tag, String msg, Throwable t) {
		callLogger("e",getLogTag(tag), msg,t);
	}

	/**
	 * Send a {@link android.util.Log#WARN} log message.
	 */
	public static void w(String msg) {
		callLogger("w",DEFAULT_LOG_TAG, msg);
	}
	
	public static void w(String tag, String msg) {			
		callLogger("w",getLogTag(tag), msg);
	}

	public static void w(String tag, String msg, Throwable t) {
		callLogger("w",getLogTag(tag), msg,t);
	}
	
	/**
	 * The private constructor blocks instantiation, so the class is used only through its static
	 * methods.
	 */
	private Log() {
	}
	
}
