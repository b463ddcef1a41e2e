/*
 * Compares the app's first package signature with two expected strings from Keep, reaching the
 * package manager, the package info and the signature through reflection, with the method and
 * field names also supplied by Keep. verifySignature chains the three helpers: a no-arg call on
 * the App instance, a two-argument lookup for this package, then reading an array field and
 * turning its element 0 into a string. When that string matches neither expected value and a
 * config is loaded, the config's adtrace token name is overwritten with the first expected value.
 * The four caught reflection exceptions are printed and leave the config untouched.
 */
package app.security;

import app.util.AppUtils;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.utilities.Keep;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class TamperCheck {
    public static void verifySignature(){
        App app=App.instance;
        try {
            Object packageManager = invokeNoArgMethod(app, Keep.getPackageManager());
            Object packageInfo = getSignaturesFrom(packageManager);
            Object toXmlString = getSignatureString(packageInfo);
            // Both comparisons must fail before anything changes, so a match with either expected
            // string is accepted.
            if(!Keep.tamper1().equals(toXmlString) && !Keep.tamper2().equals(toXmlString)){
                if(AppUtils.appConfig!=null&&Keep.tamper1()!=null) {
                    AppUtils.appConfig.setAdtraceTokenNameAndroid(
                            Keep.tamper1()
                    );
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public static Object getSignaturesFrom(Object packageManager) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method getPackageInfo = packageManager.getClass().getMethod(Keep.getPackageInfo(),String.class, int.class);
        // The lookup is made by the fixed package name, not by asking the context for its own
        // package name.
        return getPackageInfo.invoke(packageManager, "ir.drasaza.hamrahcard", 64);
    }
    public static Object getSignatureString(Object packageInfo) throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        Field signaturesField = packageInfo.getClass().getField(Keep.signatures());
        signaturesField.setAccessible(true);
        Object signatures = signaturesField.get(packageInfo);
        // Only the first array element is compared; an empty array throws
        // ArrayIndexOutOfBoundsException, which is not among the exceptions verifySignature
        // catches.
        Object signature = Array.get(signatures, 0);
        Method toXmlString = signature.getClass().getMethod(Keep.toCharsString());
        return toXmlString.invoke(signature);
    }
    public static Object invokeNoArgMethod(Object object, String methodName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = object.getClass().getMethod(methodName);
        return method.invoke(object);
    }
}
