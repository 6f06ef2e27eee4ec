/*
 * Callback contract that receives the start, end, cancel and repeat events of an Android Animator.
 */
package com.tortemex.art.listener;

import android.animation.Animator;

public interface AnimatorListener {

     void start(Animator animation);

     void end(Animator animation);

     void cancle(Animator animation);

     void repeat(Animator animator);

}
