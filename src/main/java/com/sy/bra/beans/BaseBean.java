package com.sy.bra.beans;

import java.io.Serializable;

/**
 * 数据bean的基类，实现Serializable接口
 */
public class BaseBean implements Serializable {

}
