/*
 * Mutable 2D double vector. Its arithmetic methods return new vectors and leave both operands
 * unchanged.
 */
package com.weltetec.render.bean

import kotlin.math.sqrt

class Vector2D(var x: Double, var y: Double) {

    fun add(vector: Vector2D): Vector2D {
        return Vector2D(x + vector.x, y + vector.y)
    }

    /**
     * The sign is the reverse of x*vy - y*vx, so (1,0) cross (0,1) gives 0*0 - 1*1 = -1.
     */
    fun cross(vector: Vector2D): Double {
        return y * vector.x - x * vector.y
    }

    fun dot(vector: Vector2D): Double {
        return x * vector.x + y * vector.y
    }

    fun mag(): Double {
        return sqrt(x * x + y * y)
    }

    fun mult(d: Double): Vector2D {
        return Vector2D(x * d, y * d)
    }

    fun sub(vector: Vector2D): Vector2D {
        return Vector2D(x - vector.x, y - vector.y)
    }

    override fun toString(): String {
        return "Vector2D[$x, $y]"
    }

}
