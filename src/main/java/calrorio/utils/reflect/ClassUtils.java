/*
 * Creates objects and calls public methods by reflection, given a class name or a target object,
 * an argument array and optional parameter types. The shorter overloads pass null types, so the
 * types are taken from the arguments' runtime classes. Every reflection failure is rethrown as a
 * ClassException that carries the original exception as its cause.
 */
package calrorio.utils.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ClassUtils {
	public static Object Istanzia(String className, Object[] parametri) throws ClassException {
		return Istanzia(className, parametri, null);
	}

	/**
	 * When parametriTypes is null, each argument must be non-null, and a constructor is found only
	 * if its declared types exactly equal the arguments' runtime classes. For new Object[]{"ab"}
	 * the lookup is (String), so a constructor taking Object or int is not found. Only public
	 * constructors are searched.
	 */
	public static Object Istanzia(String className, Object[] parametri, Class[] parametriTypes) throws ClassException {
		try {
			Class aClass = Class.forName(className);
			if (parametriTypes == null) {
				parametriTypes = new Class[parametri.length];
				for (int i = 0; i < parametri.length; i++) {
					parametriTypes[i] = parametri[i].getClass();
				}
			}
			Constructor<Object> constructor = aClass.getConstructor(parametriTypes);
			return constructor.newInstance(parametri);
		} catch (ClassNotFoundException e) {
			throw new ClassException("ClassNotFoundException: " + className, e);
		} catch (java.lang.SecurityException e) {
			throw new ClassException("SecurityException - " + e.getMessage(), e);
		} catch (NoSuchMethodException e) {
			throw new ClassException("NoSuchMethodException - " + e.getMessage(), e);
		} catch (IllegalArgumentException e) {
			throw new ClassException("IllegalArgumentException - " + e.getMessage(), e);
		} catch (InstantiationException e) {
			throw new ClassException("InstantiationException - " + e.getMessage(), e);
		} catch (IllegalAccessException e) {
			throw new ClassException("IllegalAccessException - " + e.getMessage(), e);
		} catch (InvocationTargetException e) {
			// The message names the class of the exception that the constructor itself threw,
			// taken from the wrapper's cause.
			throw new ClassException("InvocationTargetException - " + e.getCause().getClass().toString(), e);
		}
	}
	
	public static Object Invoca(Object obj, String methodName, Object[] parametri) throws ClassException {
		return Invoca(obj, methodName, parametri, null);
	}

	public static Object Invoca(Object obj, String methodName, Object[] parametri, Class[] parametriTypes) throws ClassException {
		Method aMethod;
		Object ret = null;
		// Types are derived as in Istanzia, but outside the try, so a null argument fails here
		// with a NullPointerException rather than a ClassException.
		if (parametriTypes == null) {
			parametriTypes = new Class[parametri.length];
			for (int i = 0; i < parametri.length; i++) {
				parametriTypes[i] = parametri[i].getClass();
			}
		}
		try {
			aMethod = obj.getClass().getMethod(methodName, parametriTypes);
			ret = aMethod.invoke(obj, parametri);
		} catch (SecurityException e) {
			throw new ClassException("SecurityException - " + e.getMessage(), e);
		} catch (NoSuchMethodException e) {
			throw new ClassException("NoSuchMethodException - " + e.getMessage(), e);
		} catch (IllegalArgumentException e) {
			throw new ClassException("IllegalArgumentException - " + e.getMessage(), e);
		} catch (IllegalAccessException e) {
			throw new ClassException("IllegalAccessException - " + e.getMessage(), e);
		} catch (InvocationTargetException e) {
			throw new ClassException("InvocationTargetException - " + e.getMessage(), e);
		}
		return ret;
	}
}
