/*
 * Stand-in for the native game library "game" (the cocos2d-x engine and the game's C++ code).
 * Each JNI entry keeps what it received as the Java system property "game.<entry name>", its
 * arguments joined by spaces, and the name of the thread it ran on as "game.<entry name>.thread".
 */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *entry, const char *values)
{
    char key[128];
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID setProperty = (*env)->GetStaticMethodID(env, system, "setProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jclass thread = (*env)->FindClass(env, "java/lang/Thread");
    jobject current = (*env)->CallStaticObjectMethod(env, thread,
            (*env)->GetStaticMethodID(env, thread, "currentThread", "()Ljava/lang/Thread;"));
    jobject name = (*env)->CallObjectMethod(env, current,
            (*env)->GetMethodID(env, thread, "getName", "()Ljava/lang/String;"));

    snprintf(key, sizeof key, "game.%s.thread", entry);
    (*env)->CallStaticObjectMethod(env, system, setProperty, (*env)->NewStringUTF(env, key), name);
    snprintf(key, sizeof key, "game.%s", entry);
    (*env)->CallStaticObjectMethod(env, system, setProperty, (*env)->NewStringUTF(env, key),
            (*env)->NewStringUTF(env, values));
}

/* Copies a Java string (null as "null") into buf. */
static const char *text(JNIEnv *env, jstring s, char *buf, size_t size)
{
    const char *chars;
    if (s == NULL) {
        snprintf(buf, size, "null");
        return buf;
    }
    chars = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return buf;
}

#define BOOL(b) ((b) ? "true" : "false")

JNIEXPORT void JNICALL Java_com_welriza_utils_NativeUtils_nativePushMessageReceived(
        JNIEnv *env, jclass cls, jint type, jstring msg)
{
    char buf[4096], values[4200];
    snprintf(values, sizeof values, "%d %s", type, text(env, msg, buf, sizeof buf));
    report(env, "nativePushMessageReceived", values);
}

JNIEXPORT void JNICALL Java_com_welriza_utils_NativeUtils_nativeBroadcastSpecialKeyUp(
        JNIEnv *env, jclass cls, jint key)
{
    char values[32];
    snprintf(values, sizeof values, "%d", key);
    report(env, "nativeBroadcastSpecialKeyUp", values);
}

JNIEXPORT void JNICALL Java_com_welriza_utils_NativeUtils_nativeOnAdsResult(
        JNIEnv *env, jclass cls, jint type, jboolean isFullAds, jint resultCode)
{
    char values[64];
    snprintf(values, sizeof values, "%d %s %d", type, BOOL(isFullAds), resultCode);
    report(env, "nativeOnAdsResult", values);
}

JNIEXPORT void JNICALL Java_com_welriza_utils_NativeUtils_nativeReportPurchaseResult(
        JNIEnv *env, jclass cls, jint type, jstring purchaseId, jint isSuccess)
{
    char buf[1024], values[1100];
    snprintf(values, sizeof values, "%d %s %d", type, text(env, purchaseId, buf, sizeof buf), isSuccess);
    report(env, "nativeReportPurchaseResult", values);
}

JNIEXPORT void JNICALL Java_com_welriza_utils_NativeUtils_nativeReportGameSerivesResult(
        JNIEnv *env, jclass cls, jboolean isSuccess)
{
    report(env, "nativeReportGameSerivesResult", BOOL(isSuccess));
}

JNIEXPORT void JNICALL Java_com_welriza_utils_NativeUtils_nativeReportSignatureResult(
        JNIEnv *env, jclass cls, jstring key)
{
    char buf[1024];
    report(env, "nativeReportSignatureResult", text(env, key, buf, sizeof buf));
}

JNIEXPORT void JNICALL Java_com_welriza_utils_UNetwork_nativeBroadcastReachabilityChanged(
        JNIEnv *env, jclass cls, jint status)
{
    char values[32];
    snprintf(values, sizeof values, "%d", status);
    report(env, "nativeBroadcastReachabilityChanged", values);
}
