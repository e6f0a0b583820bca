package com.brinovel.paylib.entity;

/**
 * A commodity paid directly through the merchant server's unified order.
 */
public class TinBaseNativePayCommodity extends TinPayCommodity {
}
