package com.lorreno.opensdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only direction codes: Up through Right_down run 0 to 7, and NULL (-1) stands for no
 * direction.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LCDirection {

    int Up = 0; //向上

    int Down = 1;   //向下

    int Left = 2;   //向左

    int Right = 3;  //向右

    int Left_up = 4;    //左上

    int Left_down = 5;  //左下

    int Right_up = 6;   //右上

    int Right_down = 7; //右下

    int NULL = -1;
}
