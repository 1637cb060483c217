/*
 * Stand-in for lp_solve's Java interface (the native library lpsolve55j behind lpsolve.LpSolve).
 * Only the methods that JOpt's LPSolveMIPSolver calls are here; each hands on to Debian's
 * liblpsolve55. A failed call throws lpsolve.LpSolveException.
 */
#include <stdint.h>
#include <stdlib.h>
#include <jni.h>
#include <lp_lib.h>

static jclass lpClass;
static jfieldID lpField;
static jmethodID lpCtor;

static void fail(JNIEnv *env, const char *msg)
{
    jclass ex = (*env)->FindClass(env, "lpsolve/LpSolveException");
    if (ex != NULL)
        (*env)->ThrowNew(env, ex, msg);
}

static lprec *getLp(JNIEnv *env, jobject obj)
{
    return (lprec *)(intptr_t)(*env)->GetLongField(env, obj, lpField);
}

#define CHECK(call, msg) if (!(call)) fail(env, msg)

JNIEXPORT void JNICALL Java_lpsolve_LpSolve_init(JNIEnv *env, jclass cls)
{
    lpClass = (*env)->NewGlobalRef(env, cls);
    lpField = (*env)->GetFieldID(env, cls, "lp", "J");
    lpCtor = (*env)->GetMethodID(env, cls, "<init>", "(J)V");
}

JNIEXPORT jobject JNICALL Java_lpsolve_LpSolve_makeLp(JNIEnv *env, jclass cls, jint rows, jint columns)
{
    lprec *lp = make_lp(rows, columns);
    if (lp == NULL) {
        fail(env, "make_lp failed");
        return NULL;
    }
    return (*env)->NewObject(env, lpClass, lpCtor, (jlong)(intptr_t)lp);
}

JNIEXPORT jobject JNICALL Java_lpsolve_LpSolve_lpSolveVersion(JNIEnv *env, jclass cls)
{
    int major, minor, release, build;
    jclass vi = (*env)->FindClass(env, "lpsolve/VersionInfo");
    if (vi == NULL)
        return NULL;
    lp_solve_version(&major, &minor, &release, &build);
    return (*env)->NewObject(env, vi, (*env)->GetMethodID(env, vi, "<init>", "(IIII)V"),
                             major, minor, release, build);
}

/* A row is 1-based: element 0 unused, then one value per column. */
static jdouble *getRow(JNIEnv *env, lprec *lp, jdoubleArray row)
{
    if ((*env)->GetArrayLength(env, row) <= get_Ncolumns(lp)) {
        fail(env, "row shorter than 1 + columns");
        return NULL;
    }
    return (*env)->GetDoubleArrayElements(env, row, NULL);
}

JNIEXPORT void JNICALL Java_lpsolve_LpSolve_addConstraint(JNIEnv *env, jobject obj, jdoubleArray row, jint type, jdouble rh)
{
    lprec *lp = getLp(env, obj);
    jdouble *r = getRow(env, lp, row);
    if (r == NULL)
        return;
    CHECK(add_constraint(lp, r, type, rh), "add_constraint failed");
    (*env)->ReleaseDoubleArrayElements(env, row, r, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_lpsolve_LpSolve_setObjFn(JNIEnv *env, jobject obj, jdoubleArray row)
{
    lprec *lp = getLp(env, obj);
    jdouble *r = getRow(env, lp, row);
    if (r == NULL)
        return;
    CHECK(set_obj_fn(lp, r), "set_obj_fn failed");
    (*env)->ReleaseDoubleArrayElements(env, row, r, JNI_ABORT);
}

JNIEXPORT jboolean JNICALL Java_lpsolve_LpSolve_setAddRowmode(JNIEnv *env, jobject obj, jboolean on)
{
    return set_add_rowmode(getLp(env, obj), on) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_lpsolve_LpSolve_setBinary(JNIEnv *env, jobject obj, jint col, jboolean b)
{
    CHECK(set_binary(getLp(env, obj), col, b), "set_binary failed");
}

JNIEXPORT void JNICALL Java_lpsolve_LpSolve_setInt(JNIEnv *env, jobject obj, jint col, jboolean b)
{
    CHECK(set_int(getLp(env, obj), col, b), "set_int failed");
}

JNIEXPORT void JNICALL Java_lpsolve_LpSolve_setBounds(JNIEnv *env, jobject obj, jint col, jdouble low, jdouble high)
{
    CHECK(set_bounds(getLp(env, obj), col, low, high), "set_bounds failed");
}

JNIEXPORT void JNICALL Java_lpsolve_LpSolve_setColName(JNIEnv *env, jobject obj, jint col, jstring name)
{
    const char *n = (*env)->GetStringUTFChars(env, name, NULL);
    if (n == NULL)
        return;
    CHECK(set_col_name(getLp(env, obj), col, (char *)n), "set_col_name failed");
    (*env)->ReleaseStringUTFChars(env, name, n);
}

JNIEXPORT void JNICALL Java_lpsolve_LpSolve_setEpsb(JNIEnv *env, jobject obj, jdouble e)
{
    set_epsb(getLp(env, obj), e);
}

JNIEXPORT void JNICALL Java_lpsolve_LpSolve_setEpsd(JNIEnv *env, jobject obj, jdouble e)
{
    set_epsd(getLp(env, obj), e);
}

JNIEXPORT void JNICALL Java_lpsolve_LpSolve_setEpsel(JNIEnv *env, jobject obj, jdouble e)
{
    set_epsel(getLp(env, obj), e);
}

JNIEXPORT void JNICALL Java_lpsolve_LpSolve_setEpsint(JNIEnv *env, jobject obj, jdouble e)
{
    set_epsint(getLp(env, obj), e);
}

JNIEXPORT void JNICALL Java_lpsolve_LpSolve_setMaxim(JNIEnv *env, jobject obj)
{
    set_maxim(getLp(env, obj));
}

JNIEXPORT void JNICALL Java_lpsolve_LpSolve_setMinim(JNIEnv *env, jobject obj)
{
    set_minim(getLp(env, obj));
}

JNIEXPORT void JNICALL Java_lpsolve_LpSolve_setMipGap(JNIEnv *env, jobject obj, jboolean absolute, jdouble gap)
{
    set_mip_gap(getLp(env, obj), absolute, gap);
}

JNIEXPORT void JNICALL Java_lpsolve_LpSolve_setTimeout(JNIEnv *env, jobject obj, jlong seconds)
{
    set_timeout(getLp(env, obj), (long)seconds);
}

JNIEXPORT void JNICALL Java_lpsolve_LpSolve_setVerbose(JNIEnv *env, jobject obj, jint level)
{
    set_verbose(getLp(env, obj), level);
}

JNIEXPORT jint JNICALL Java_lpsolve_LpSolve_solve(JNIEnv *env, jobject obj)
{
    return solve(getLp(env, obj));
}

JNIEXPORT jstring JNICALL Java_lpsolve_LpSolve_getStatustext(JNIEnv *env, jobject obj, jint code)
{
    return (*env)->NewStringUTF(env, get_statustext(getLp(env, obj), code));
}

JNIEXPORT jdouble JNICALL Java_lpsolve_LpSolve_getObjective(JNIEnv *env, jobject obj)
{
    return get_objective(getLp(env, obj));
}

static jdoubleArray toArray(JNIEnv *env, const REAL *values, int n)
{
    jdoubleArray ret = (*env)->NewDoubleArray(env, n);
    if (ret != NULL)
        (*env)->SetDoubleArrayRegion(env, ret, 0, n, values);
    return ret;
}

/* Column values, 0-based. */
JNIEXPORT jdoubleArray JNICALL Java_lpsolve_LpSolve_getPtrVariables(JNIEnv *env, jobject obj)
{
    lprec *lp = getLp(env, obj);
    REAL *vars;
    if (!get_ptr_variables(lp, &vars)) {
        fail(env, "get_ptr_variables failed");
        return NULL;
    }
    return toArray(env, vars, get_Ncolumns(lp));
}

/* Element 0 unused, then one dual value per row, then per column. */
JNIEXPORT jdoubleArray JNICALL Java_lpsolve_LpSolve_getPtrDualSolution(JNIEnv *env, jobject obj)
{
    lprec *lp = getLp(env, obj);
    int n = 1 + get_Nrows(lp) + get_Ncolumns(lp);
    REAL *duals = calloc(n, sizeof(REAL));
    jdoubleArray ret = NULL;
    if (duals == NULL || !get_dual_solution(lp, duals))
        fail(env, "get_dual_solution failed");
    else
        ret = toArray(env, duals, n);
    free(duals);
    return ret;
}

/* Also reached from LpSolve.finalize, so the handle is cleared once the model is freed. */
JNIEXPORT void JNICALL Java_lpsolve_LpSolve_deleteLp(JNIEnv *env, jobject obj)
{
    lprec *lp = getLp(env, obj);
    if (lp != NULL) {
        delete_lp(lp);
        (*env)->SetLongField(env, obj, lpField, 0);
    }
}

JNIEXPORT void JNICALL Java_lpsolve_LpSolve_printLp(JNIEnv *env, jobject obj)
{
    print_lp(getLp(env, obj));
}
