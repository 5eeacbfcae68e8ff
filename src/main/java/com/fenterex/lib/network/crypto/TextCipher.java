package com.fenterex.lib.network.crypto;

/**
 * Turns a request body into the text sent on the wire, and an answer back into plain text.
 */
public interface TextCipher {

    String encrypt(String plain) throws Exception;

    String decrypt(String cipherText) throws Exception;
}
