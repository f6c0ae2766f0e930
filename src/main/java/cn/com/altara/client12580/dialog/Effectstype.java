package cn.com.altara.client12580.dialog;

import cn.com.altara.client12580.effects.BaseEffects;
import cn.com.altara.client12580.effects.Fall;
import cn.com.altara.client12580.effects.NewsPaper;
import cn.com.altara.client12580.effects.RotateBottom;
import cn.com.altara.client12580.effects.RotateLeft;
import cn.com.altara.client12580.effects.Shake;
import cn.com.altara.client12580.effects.SideFall;
import cn.com.altara.client12580.effects.SlideTop;
import cn.com.altara.client12580.effects.Slit;

/**
 * 对话框的进场效果，每种对应 effects 包中的一个动画类。
 */
public enum Effectstype {

    Fall(Fall.class),
    Newspager(NewsPaper.class),
    RotateBottom(RotateBottom.class),
    RotateLeft(RotateLeft.class),
    Shake(Shake.class),
    Sidefill(SideFall.class),
    Slidetop(SlideTop.class),
    Slit(Slit.class);

    private Class<? extends BaseEffects> effectsClazz;

    private Effectstype(Class<? extends BaseEffects> mclass) {
        effectsClazz = mclass;
    }

    public BaseEffects getAnimator() {
        try {
            return effectsClazz.newInstance();
        } catch (Exception e) {
            throw new Error("Can not init animatorClazz instance");
        }
    }
}
