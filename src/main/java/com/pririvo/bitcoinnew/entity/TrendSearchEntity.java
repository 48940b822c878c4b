package com.pririvo.bitcoinnew.entity;

/**
 * Row type of ApiService.postTrendSearch. No screen calls that endpoint, so no field is read.
 */
public class TrendSearchEntity {
}
