package com.dravivio.module.base.entity;

/**
 * Any other JSON object reply, read as code/msg/data like the public API's.
 */
public class ReturnDataBeanJson extends ReturnMsgJson {
}
