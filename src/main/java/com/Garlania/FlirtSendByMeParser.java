package com.Garlania;

/**
 * A flirt the logged-in user sent: an entry of FlirtSendParser.parse(1) under its older name.
 */
public class FlirtSendByMeParser extends FlirtSendParser {
}
