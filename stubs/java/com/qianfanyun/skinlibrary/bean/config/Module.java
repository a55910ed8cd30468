package com.qianfanyun.skinlibrary.bean.config;

/**
 * Stand-in for the skin library's module config bean, which no registry serves; pages receive it
 * when the skin changes.
 */
public class Module {
}
