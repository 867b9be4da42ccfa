/* Stand-in for the app's native library myanmarvpn: serverData() returns the backend URL that a setting names,
   the system property "myanmarvpn.backend", else the environment variable MYANMARVPN_BACKEND, else "". */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_com_peltavan_myanmarvpn_activity_SplashMyanmarVpnActivity_serverData(JNIEnv *env, jobject self)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
                                                      "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, "myanmarvpn.backend");
    jstring url = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, key);
    if (url != NULL) {
        return url;
    }
    const char *value = getenv("MYANMARVPN_BACKEND");
    return (*env)->NewStringUTF(env, value != NULL ? value : "");
}
