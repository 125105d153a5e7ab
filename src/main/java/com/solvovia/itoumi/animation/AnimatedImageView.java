/*
 * Keeps an AnimationDrawable shown by this view running only while the view is attached to a
 * window. Both image setters overridden here go through updateAnimation, which stops the old
 * animation, adopts the new drawable and starts it if attached. The attach and detach callbacks
 * start or stop the current animation and flip the attached flag that updateAnimation reads.
 */
package com.solvovia.itoumi.animation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.RemotableViewMethod;
import android.widget.ImageView;
import android.widget.RemoteViews;

/**
 * ImageView that starts its AnimationDrawable while attached to a window and stops it when
 * detached, also when used in RemoteViews.
 */
@RemoteViews.RemoteView
public class AnimatedImageView extends ImageView {
  
  /**
   * Current drawable when it is an AnimationDrawable, else null. It has no initializer, so a value
   * stored by updateAnimation while the super constructor runs is kept afterwards.
   */
  AnimationDrawable animation;
  boolean attached;

  public AnimatedImageView(Context context) { 
    super(context); 
  }

  public AnimatedImageView(Context context, AttributeSet attrs) { 
    super(context, attrs); 
  }
  
  private void updateAnimation() {
    Drawable drawable = getDrawable();
    // The old animation is stopped before it is replaced, so a drawable that is no longer shown
    // does not keep running.
    if (attached && animation != null) animation.stop();

    if (drawable instanceof AnimationDrawable) {
      animation = (AnimationDrawable) drawable;
      if (attached) animation.start();
    } else {
      animation = null;
    }
  }
  
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The animation starts before attached is set; updateAnimation only starts animations itself
    // when attached is already true.
    if (animation != null) animation.start();
    attached = true;
  }
  
  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (animation != null) animation.stop();
    attached = false;
  }
  
  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    updateAnimation();
  }
  
  /**
   * Marked so RemoteViews may call it, which lets a remote layout change the image and still have
   * the new animation started.
   */
  @RemotableViewMethod
  @Override
  public void setImageResource(int imgId) {
    super.setImageResource(imgId);
    updateAnimation();
  }
}
