package cn.valnorix.api;

public class StoreException extends Exception {
}
