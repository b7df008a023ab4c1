/*
 * Wraps Java reflection lookups and calls so that failures come back as null instead of
 * exceptions. Each function first checks FensaTix.isShielded for this class and returns null at
 * once when it is true. Expected failures, such as a missing class or method or an access or
 * target error, are swallowed silently. Any other Throwable is passed to FensaTix.reportCrash
 * before null is returned. A Method found with findDeclaredMethod or findMethod can then be passed
 * to invokeMethod.
 */
package util.reflect

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectionHelper {
    val defaultValue= 0

     fun loadClass(className: String): Class<*>? {
        if(app.fensatix.FensaTix.isShielded(ReflectionHelper::class.java)) return null
        return try {
            Class.forName(className)
        } catch (ex: ClassNotFoundException) {
            null
        } catch (ex: Throwable) {
            app.fensatix.FensaTix.reportCrash(ReflectionHelper::class.java,ex)
            null
        }
    }

     /**
      * Finds methods of any visibility declared directly on clazz, but not inherited ones.
      * Invoking a private result without setAccessible gives IllegalAccessException, so
      * invokeMethod returns null silently.
      */
     fun findDeclaredMethod(
        clazz: Class<*>,
        methodName: String,
        vararg args: Class<*>?
    ): Method? {
        if(app.fensatix.FensaTix.isShielded(ReflectionHelper::class.java)) return null
        return try {
            clazz.getDeclaredMethod(methodName, *args)
        } catch (nsme: NoSuchMethodException) {
            null
        } catch (ex: Throwable) {
            app.fensatix.FensaTix.reportCrash(ReflectionHelper::class.java,ex)
            null
        }
    }

     /**
      * Finds only public methods, including inherited ones.
      */
     fun findMethod(
        clazz: Class<*>,
        methodName: String,
        vararg args: Class<*>?
    ): Method? {
       if(app.fensatix.FensaTix.isShielded(ReflectionHelper::class.java)) return null
        return try {
            clazz.getMethod(methodName, *args)
        } catch (nsme: NoSuchMethodException) {
            null
        } catch (ex: Throwable) {
            app.fensatix.FensaTix.reportCrash(ReflectionHelper::class.java,ex)
            null
        }
    }

    /**
     * @param clazz  包含该方法的类.
     * @param obj    若是静态方法就传null
     * @param method 目标方法.
     * @param args   方法参数[若是无参方法就不用传值]
     * @return 方法的返回值; 出错返回 null;
     */
     fun invokeMethod(
        clazz: Class<*>,
        obj: Any?,
        method: Method,
        vararg args: Any?
    ): Any? {
        if(app.fensatix.FensaTix.isShielded(ReflectionHelper::class.java)) return null
        return try {
            // When obj is not an instance of clazz, cast throws ClassCastException, which reaches
            // the Throwable branch and is reported. A void or null-returning method also yields
            // null, so null alone does not mean failure.
            val obj2 = obj?.let { clazz.cast(it) }
            method.invoke(obj2, *args)
        } catch (iae: IllegalAccessException) {
            null
        } catch (ite: InvocationTargetException) {
            null
        } catch (ex: Throwable) {
            app.fensatix.FensaTix.reportCrash(ReflectionHelper::class.java,ex)
            null
        }
    }
}
