package com.brivazo.aop;

import android.view.View;
import android.view.ViewGroup;

import com.brivazo.utils.VegetaglassPipe;
import com.brivazo.woodpecker.PTPHash;
import com.brivazo.woodpecker.Woodpecker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

/**
 * Intercepts the execution of every onClick(View) method in the app.
 */
@Aspect
public class DefaultPPT {
    @Pointcut("execution (* *..*.onClick(android.view.View))")
    public void click() {

    }

    /**
     * Builds a key from the simple class names of the clicked view, its parent and its
     * grandparent, and sets its hash as the current module. For example, a Button in a
     * LinearLayout in a FrameLayout gives "ButtonLinearLayoutFrameLayout". If a parent is missing
     * or is not a ViewGroup, the cast or null access throws, and the exception is only printed.
     */
    @Before("click()")
    public void beforeClick(final JoinPoint joinPoint) {
        // 所有的点击事件先走这里
        try {
            final View v = (View)joinPoint.getArgs()[0];
            final String oPerateModule = v.getClass().getSimpleName();
            final ViewGroup parent = (ViewGroup)v.getParent();
            String page = parent.getClass().getSimpleName();
            final View parentOfParent = (View)parent.getParent();
            final String pageurl = parentOfParent.getClass().getSimpleName();
            page = page + pageurl;
            final String simpleName = oPerateModule + page;
            Woodpecker.instance().setCurModule(PTPHash.pageHash(simpleName));
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the real click handler with its original arguments. Any Throwable it raises is printed
     * and passed to catchedCrash instead of propagating to the caller.
     */
    @Around("click()")
    public void aroundClick(final ProceedingJoinPoint proceedingJoinPoint) {
        try {
            final Object[] args = proceedingJoinPoint.getArgs();
            proceedingJoinPoint.proceed(args);

        } catch (Throwable e) {
            e.printStackTrace();
            VegetaglassPipe.getInstance().catchedCrash(e);

        }

    }
}
