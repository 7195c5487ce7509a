/* Stand-in for the native library "sig" loaded by com.evroren.safe.MobileSafeTools
 * (System.loadLibrary("sig")). It implements every native method of that class and answers an
 * empty string for the token and for each certificate: it holds no key, so the app's licence
 * check (AppStartActivity.checkAuthorized) stays in force and refuses to go on. */
#include <jni.h>

static jstring empty(JNIEnv *env) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_evroren_safe_MobileSafeTools_getCer(JNIEnv *env, jclass cls, jobject context) {
    return empty(env);
}

JNIEXPORT jstring JNICALL Java_com_evroren_safe_MobileSafeTools_getCer2(JNIEnv *env, jclass cls, jobject context) {
    return empty(env);
}

JNIEXPORT jstring JNICALL Java_com_evroren_safe_MobileSafeTools_getCerExperience(JNIEnv *env, jclass cls, jobject context) {
    return empty(env);
}

JNIEXPORT jstring JNICALL Java_com_evroren_safe_MobileSafeTools_getCerRelease(JNIEnv *env, jclass cls, jobject context) {
    return empty(env);
}

JNIEXPORT jstring JNICALL Java_com_evroren_safe_MobileSafeTools_getCerRelease2(JNIEnv *env, jclass cls, jobject context) {
    return empty(env);
}

JNIEXPORT jstring JNICALL Java_com_evroren_safe_MobileSafeTools_getToken(JNIEnv *env, jclass cls, jobject context, jstring url) {
    return empty(env);
}
