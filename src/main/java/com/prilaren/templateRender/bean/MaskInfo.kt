package com.prilaren.templateRender.bean

/** The mask of a template layer, as the template's scene data gives it. */
class MaskInfo
