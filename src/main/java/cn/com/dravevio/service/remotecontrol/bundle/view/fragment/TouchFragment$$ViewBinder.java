/*
 * Connects a TouchFragment to its inflated layout. bind looks up nine views by id and stores each
 * in the fragment field of the same name. Six of them (both volume buttons, exit, home, back and
 * more) also get a click listener that forwards to the fragment's single onClick. unbind nulls all
 * nine fields, so nothing should read them after teardown until bind runs again.
 */
package cn.com.dravevio.service.remotecontrol.bundle.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class TouchFragment$$ViewBinder<T extends TouchFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the layout; the text names the field,
        // and the method when one is bound, in that error.
        view = finder.findRequiredView(source, R.id.iv_sound_down, "field 'ivSoundDown' and method 'onClick'");
        target.ivSoundDown = finder.castView(view, R.id.iv_sound_down, "field 'ivSoundDown'");
        // The debouncing listener drops repeat clicks until the main thread's next posted run, so
        // a quick double tap reaches onClick once. onClick then dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_sound_up, "field 'ivSoundUp' and method 'onClick'");
        target.ivSoundUp = finder.castView(view, R.id.iv_sound_up, "field 'ivSoundUp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The seek bar gets no listener here; TouchFragment adds its own change listener after
        // binding.
        view = finder.findRequiredView(source, R.id.sb_voice, "field 'sbVoice'");
        target.sbVoice = finder.castView(view, R.id.sb_voice, "field 'sbVoice'");
        // Bound from iv_gesture but stored as ivShow, the field TouchFragment uses for the gesture
        // arrow image.
        view = finder.findRequiredView(source, R.id.iv_gesture, "field 'ivShow'");
        target.ivShow = finder.castView(view, R.id.iv_gesture, "field 'ivShow'");
        view = finder.findRequiredView(source, R.id.iv_exit, "field 'ivExit' and method 'onClick'");
        target.ivExit = finder.castView(view, R.id.iv_exit, "field 'ivExit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_home, "field 'ivHome' and method 'onClick'");
        target.ivHome = finder.castView(view, R.id.iv_home, "field 'ivHome'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
        target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // layoutBack has no click handler; TouchFragment adds its touch pad view into it.
        view = finder.findRequiredView(source, R.id.layout_back, "field 'layoutBack'");
        target.layoutBack = finder.castView(view, R.id.layout_back, "field 'layoutBack'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields keeps the fragment from holding views of a destroyed layout.
        target.ivSoundDown = null;
        target.ivSoundUp = null;
        target.sbVoice = null;
        target.ivShow = null;
        target.ivExit = null;
        target.ivHome = null;
        target.ivBack = null;
        target.ivMore = null;
        target.layoutBack = null;
    }
}
