package com.dranonix.art.generator.bean.generativeArt;

/** One undoable edit of a generative project (OperationManager keeps them). */
public abstract class GenerativeOp {
}
