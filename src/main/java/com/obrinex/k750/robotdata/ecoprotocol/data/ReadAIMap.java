package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * The request and reply of readAIMap (the objects the robot recognised on its map). The callers
 * send it and pass the reply on as it comes; they read none of its fields.
 */
public class ReadAIMap implements Serializable {
}
