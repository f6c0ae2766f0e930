/*
 * Three no-argument callbacks: show, hide and loading.
 */
package cn.com.altara.client12580.task;

public interface ScrollViewListener {

    public void show();

    public void hide();
    
    public  void loading();
}
