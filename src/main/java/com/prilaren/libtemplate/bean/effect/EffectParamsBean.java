package com.prilaren.libtemplate.bean.effect;

/**
 * The named parameters of a template effect (EffectBean.effectParams). No caller reads one, so it
 * holds none.
 */
public class EffectParamsBean {
}
