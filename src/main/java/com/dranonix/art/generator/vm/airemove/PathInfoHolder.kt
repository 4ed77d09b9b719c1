package com.dranonix.art.generator.vm.airemove

import com.dranonix.art.generator.view.airemove.BrushPathHelper.Data.PathInfo
import edit.EditOperation

/**
 * 持有笔迹信息的可撤销/重做操作。
 */
abstract class PathInfoHolder(val pathInfo: PathInfo) : EditOperation
