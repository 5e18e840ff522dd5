/* Stand-in for the maker's package-protection library ut-cpp-Libs, which can't be had.
 * It can't verify the package, so it refuses: getKey gives no key, checkPackage changes nothing. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_ut_protectionlib_ut_1PackageProtection_checkPackage(JNIEnv *env, jclass cls) {
}

JNIEXPORT jstring JNICALL Java_com_ut_protectionlib_ut_1PackageProtection_getKey(JNIEnv *env, jclass cls) {
    return NULL;
}
