#!/usr/bin/env bash
# Makes the stand-in server's self-signed certificate for 127.0.0.1/localhost (stubs/stubs/server)
# into the given key store, once; the tests trust it through javax.net.ssl.trustStore.
set -euo pipefail
[ -f "$1" ] || keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
  -ext SAN=dns:localhost,ip:127.0.0.1 -storetype PKCS12 -keystore "$1" -storepass standin -keypass standin
