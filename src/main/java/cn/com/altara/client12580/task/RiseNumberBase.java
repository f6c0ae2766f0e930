/*
 * Builder-style contract for RiseNumberTextView: the withNumber overloads and setDuration return
 * the view so calls can be chained, setOnEnd takes an end callback, and start returns nothing.
 */
package cn.com.altara.client12580.task;

import cn.com.altara.client12580.widget.RiseNumberTextView;

public  interface RiseNumberBase {
    RiseNumberTextView withNumber(float number);
   
   RiseNumberTextView withNumber(float number, boolean flag);
   
   RiseNumberTextView withNumber(int number);
   
   RiseNumberTextView withNumber(int fromNumber, int toNumber);
   
   RiseNumberTextView withNumber(long number);
   
   RiseNumberTextView setDuration(long duration);
   
   void setOnEnd(RiseNumberTextView.EndListener callback);
   
   void start();
}
