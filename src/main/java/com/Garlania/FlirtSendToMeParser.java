package com.Garlania;

/**
 * A flirt the logged-in user received: an entry of FlirtSendParser.parse(0) under its older name.
 */
public class FlirtSendToMeParser extends FlirtSendParser {
}
